package com.valdetra.coatcheck.exception;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * When encountering an error servicing a request, the service should throw a 
 * CoatCheckException. This exception will allow the caller to determine what 
 * failed and understand any remediation.
 * 
 */

public class CoatCheckException extends Throwable {
	/**
	 * Extends Throwable, not Exception, so catch (Exception e) does not catch it; callers must
	 * catch it by name or as Throwable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every constructor leaves this non-null; a list passed in is kept as is, not copied, so later
	 * changes by the caller show here.
	 */
	public List<ErrorInfo> errorInfoList;

	public CoatCheckException() {
		errorInfoList = new ArrayList<ErrorInfo>();
	}

	/**
	 * Message constructors also record an ErrorInfo with code "0" and severity "E", so hasErrors
	 * is true; the no-arg and cause-only ones start empty.
	 */
	public CoatCheckException(String message) {
		super(message);
		errorInfoList = new ArrayList<ErrorInfo>();
		ErrorInfo ei = new ErrorInfo(message);
		errorInfoList.add(ei);
	}

	public CoatCheckException(String message, Throwable cause) {
		super(message, cause);
		errorInfoList = new ArrayList<ErrorInfo>();
		ErrorInfo ei = new ErrorInfo(message);
		errorInfoList.add(ei);
	}

	public CoatCheckException(Throwable cause) {
		super(cause);
		errorInfoList = new ArrayList<ErrorInfo>();
	}

	public CoatCheckException(ErrorInfo err) {
		errorInfoList = new ArrayList<ErrorInfo>();
		errorInfoList.add(err);
	}

	public CoatCheckException(ErrorInfo err, Throwable e) {
		super(e);
		errorInfoList = new ArrayList<ErrorInfo>();
		errorInfoList.add(err);
	}

	public CoatCheckException(List<ErrorInfo> errList) {
		if (errList == null) {
			errorInfoList = new ArrayList<ErrorInfo>();
		} else {
			errorInfoList = errList;
		}
	}

	public CoatCheckException(List<ErrorInfo> errList, Throwable e) {
		super(e);
		if (errList == null) {
			errorInfoList = new ArrayList<ErrorInfo>();
		} else {
			errorInfoList = errList;
		}
	}

	/**
	 * this method is a test to see if any errors in the list are actually populated
	 * 
	 * @return true if there are errors, false if errorInfoList is empty or null
	 */
	public boolean hasErrors() {
		if (errorInfoList != null) {
			return (errorInfoList.size() > 0);
		}
		return false;
	}
	
	/**
	 * This method ignores null errors
	 * @param err
	 */
	public void appendErrorInfo(ErrorInfo err) {
		if (err != null) {
			errorInfoList.add(err);
		}
	}

	public List<ErrorInfo> getErrorInfoList() {
		return errorInfoList;
	}
 
	/**
	 * One "Info:" block per entry, skipping null fields, e.g.
	 * "...CoatCheckException-Info:[code=0][desc=IOException][severity=E]"; with no entries it
	 * falls back to Throwable.toString.
	 */
	public String toString() {
		if (errorInfoList != null && errorInfoList.size() != 0) {
			StringBuffer sb = new StringBuffer(getClass().getName()).append("-");
			Iterator<ErrorInfo> i = errorInfoList.iterator();
			while (i.hasNext()) {
				ErrorInfo err = i.next();
				sb.append("Info:");
				if (err.getErrorCode() != null) {
					sb.append("[code=").append(err.getErrorCode()).append("]");
				}
				if (err.getErrorDescription() != null) {
					sb.append("[desc=").append(err.getErrorDescription()).append("]");
				}
				if (err.getErrorSource() != null) {
					sb.append("[source=").append(err.getErrorSource()).append("]");
				}
				if (err.getSeverity() != null) {
					sb.append("[severity=").append(err.getSeverity()).append("]");
				}
			}
			return sb.toString();

		} else {
			return super.toString();
		}
	}
	
}
