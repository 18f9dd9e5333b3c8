/*
 * Holds one error's code, description, severity, source, sequence and section as plain fields.
 * Each constructor fills a longer leading run of them. The two shortest default severity to "E",
 * and the one-argument form also sets code "0". The LEVEL_ constants name the single-letter
 * severity codes.
 */
package com.valdetra.coatcheck.exception;

import java.io.Serializable;

/**
 * This object captures the information about a current error related to request
 * 
 */

public class ErrorInfo implements Serializable {

	/**
	 * These fields are package-visible and have no setters, so only constructors or same-package
	 * code change them.
	 */
	String errorCode = null;
	String errorDescription = null;
	String errorSource = null;
	String severity = null;
	/**
	 * Stays 0 unless one of the two longest constructors sets it.
	 */
	int errorSequence = 0;
	String errorSection = null;

	/**
	 * CoatCheckException builds its message-based entries with this constructor.
	 */
	public ErrorInfo(String errorDescription) {
		this.errorCode = "0";
		this.errorDescription = errorDescription;
		this.severity = "E";
	}

	public ErrorInfo(String errorCode, String errorDescription) {
		this.errorCode = errorCode;
		this.errorDescription = errorDescription;
		this.severity = "E";
	}

	/**
	 * The severity is stored as given and is not checked against the LEVEL_ constants.
	 */
	public ErrorInfo(String errorCode, String errorDescription, String severity) {
		this.errorCode = errorCode;
		this.errorDescription = errorDescription;
		this.severity = severity;
	}

	public ErrorInfo(String errorCode, String errorDescription, String severity, String source) {
		this.errorCode = errorCode;
		this.errorDescription = errorDescription;
		this.severity = severity;
		this.errorSource = source;
	}

	public ErrorInfo(String errorCode, String errorDescription, String severity, String source, int errorSequence) {
		this.errorCode = errorCode;
		this.errorDescription = errorDescription;
		this.severity = severity;
		this.errorSource = source;
		this.errorSequence = errorSequence;
	}

	public ErrorInfo(String errorCode, String errorDescription, String severity, String source, int errorSequence,
			String section) {
		this.errorCode = errorCode;
		this.errorDescription = errorDescription;
		this.severity = severity;
		this.errorSource = source;
		this.errorSequence = errorSequence;
		this.errorSection = section;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public String getErrorSource() {
		return errorSource;
	}

	public String getSeverity() {
		return severity;
	}

	public int getErrorSequence() {
		return errorSequence;
	}

	public String getErrorSection() {
		return errorSection;
	}

	/**
	 * Null fields print as "null"; new ErrorInfo("x") gives "Error Info: Severity = E, Error
	 * Source = null, Error Code = 0, Sequence = 0, Section = null, Description = x".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Error Info: Severity = ");
		sb.append(severity);
		sb.append(", Error Source = ");
		sb.append(errorSource);
		sb.append(", Error Code = ");
		sb.append(errorCode);
		sb.append(", Sequence = ");
		sb.append(errorSequence);
		sb.append(", Section = ");
		sb.append(errorSection);
		sb.append(", Description = ");
		sb.append(errorDescription);
		return sb.toString();
	}

	/**
	 * The literal "E" used as the default severity above equals LEVEL_ERROR.
	 */
	public static final String LEVEL_WARNING = "W";
	public static final String LEVEL_VALIDATION = "V";
	public static final String LEVEL_REQUIRED = "R";
	public static final String LEVEL_ERROR = "E";
	public static final String LEVEL_FATAL = "F";
	public static final String LEVEL_SEVERE = "S";

}
