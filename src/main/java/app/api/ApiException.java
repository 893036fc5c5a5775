package app.api;

public class ApiException extends Exception {
	private String code;
	private String msg;

	// code list
	// 000 success
	// 901 appUserId or encKey is null, have to call deviceCert before
	// 902 network not available
	// 903 not response
	// 904 url is null
	// 905 params are null
	public ApiException(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String getMessage() {
		return "[error] code : " + code + ", msg : " + msg;
	}

	public String getMsg() {
		return msg;
	}
}
