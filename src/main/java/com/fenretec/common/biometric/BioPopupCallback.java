package com.fenretec.common.biometric;

/**
 * Receives requests to open the biometric popup for a device type.
 */
public interface BioPopupCallback {
	/**
	 * Opens the biometric popup for the given device type.
	 */
	public void bioOpenPopup(String deviceType, WebBiometricMessage webBioMessage);

}
