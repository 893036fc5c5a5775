package com.pririra.launcher;

/**
 * Result of the Pririra (Visual-ARS) launcher: status 0 is success, -240 asks for a new push
 * registration, other negative values are failures.
 */
public interface LauncherListener {
    void recvLauncherResult(int status, String result);
}
