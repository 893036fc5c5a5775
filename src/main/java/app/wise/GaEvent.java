package app.wise;

/**
 * One web-log (wise) / GA event.
 * <p>
 * An event has a code and, depending on how it was made, a log type: either a named type (as
 * given by the server's webLogType, e.g. "slog") or the number that groups WiseLogger's constants
 * (1 GNB and general screens, 2 search, 3 sharing, 4 chatbot, 5 goods detail, 7 media pan, 8
 * reviews). Media events also carry the GA fields data action, event category, event action and
 * product name.
 */
public class GaEvent {

    private String name;
    private String type;
    private int typeLog;
    private String code;
    private int codeIndex = -1;
    private String sellCode = "";

    private String dataAction = "";
    private String eventCategory = "";
    private String eventAction = "";
    private String prName = "";

    public GaEvent(String code) {
        this.code = code;
    }

    public GaEvent(String type, String code) {
        this.type = type;
        this.code = code;
    }

    public GaEvent(int typeLog, String code) {
        this.typeLog = typeLog;
        this.code = code;
    }

    public GaEvent(String name, int typeLog, String code) {
        this.name = name;
        this.typeLog = typeLog;
        this.code = code;
    }

    public GaEvent(String dataAction, String eventCategory, String eventAction, String prName, String code) {
        this.dataAction = dataAction;
        this.eventCategory = eventCategory;
        this.eventAction = eventAction;
        this.prName = prName;
        this.code = code;
    }

    public GaEvent(String dataAction, String eventCategory, String eventAction, String prName, String code, int typeLog) {
        this(dataAction, eventCategory, eventAction, prName, code);
        this.typeLog = typeLog;
    }

    /**
     * A separate copy, so that setCode on it leaves the shared WiseLogger constant alone.
     */
    public GaEvent(GaEvent other) {
        this.name = other.name;
        this.type = other.type;
        this.typeLog = other.typeLog;
        this.code = other.code;
        this.codeIndex = other.codeIndex;
        this.sellCode = other.sellCode;
        this.dataAction = other.dataAction;
        this.eventCategory = other.eventCategory;
        this.eventAction = other.eventAction;
        this.prName = other.prName;
    }

    /**
     * The named type; otherwise the group number as text; null when the event has neither.
     */
    public String getType() {
        if (type != null) {
            return type;
        }
        return typeLog > 0 ? String.valueOf(typeLog) : null;
    }

    /**
     * The group number, 0 when none was given.
     */
    public int getTypeLog() {
        return typeLog;
    }

    /**
     * The code, followed by the index once one is set: "77401_" with index 3 gives "77401_3".
     */
    public String getCode() {
        if (codeIndex < 0 || code == null) {
            return code;
        }
        return code + codeIndex;
    }

    /**
     * Replaces the whole code; an index set before is dropped.
     */
    public void setCode(String code) {
        this.code = code;
        this.codeIndex = -1;
    }

    public void setCodeIndex(int codeIndex) {
        this.codeIndex = codeIndex;
    }

    /**
     * "" unless the event carries a sales code; none of the app's events does.
     */
    public String getSellCode() {
        return sellCode;
    }

    public String getDataAction() {
        return dataAction;
    }

    public String getEventCategory() {
        return eventCategory;
    }

    public String getEventAction() {
        return eventAction;
    }

    public String getPrName() {
        return prName;
    }
}
