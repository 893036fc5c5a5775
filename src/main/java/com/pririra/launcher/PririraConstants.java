package com.pririra.launcher;

/**
 * Intent actions and server selection of the Pririra (Visual-ARS) launcher.
 */
public class PririraConstants {
    /** Registers the push token (RegistrationIntentService answers with PRIRIRA_ACTION_BROADCAST_TOKEN). */
    public static final String PRIRIRA_ACTION_PUSH_REGISTRATION = "com.pririra.launcher.action.PUSH_REGISTRATION";
    /** Re-initialises the SDK with a new push token. */
    public static final String PRIRIRA_ACTION_PUSH_UPDATE = "com.pririra.launcher.action.PUSH_UPDATE";
    /** Package-local broadcast carrying extras "token" and "package". */
    public static final String PRIRIRA_ACTION_BROADCAST_TOKEN = "com.pririra.launcher.action.BROADCAST_TOKEN";

    /** Server argument of LauncherLinker.initializeSDK / initPririraSDK. */
    public static final int PRIRIRA_PRODUCTION_SERVER = 0;
}
