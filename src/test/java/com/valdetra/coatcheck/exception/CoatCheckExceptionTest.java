/*
 * These tests fix the exact toString() format: the class name, then one Info: block for each
 * recorded ErrorInfo. They also show that when no error is recorded, output falls back to
 * Throwable's toString() and hasErrors() is false.
 */
package com.valdetra.coatcheck.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

/**
 * The error report that both client calls throw.
 */
public class CoatCheckExceptionTest {

	private static final String NAME = "com.valdetra.coatcheck.exception.CoatCheckException";

	@Test
	public void messageRecordsOneError() {
		CoatCheckException e = new CoatCheckException("IOException", new IOException("refused"));
		assertTrue(e.hasErrors());
		// The (String, Throwable) constructor records one error with code 0, desc set to the
		// message and severity E. The cause's text is not shown.
		assertEquals(NAME + "-Info:[code=0][desc=IOException][severity=E]", e.toString());
	}

	@Test
	public void noMessageHasNoErrorsAndFallsBackToThrowable() {
		CoatCheckException empty = new CoatCheckException();
		assertFalse(empty.hasErrors());
		assertEquals(NAME, empty.toString());

		CoatCheckException fromCause = new CoatCheckException(new IOException("refused"));
		assertFalse(fromCause.hasErrors());
		// With no errors, the output is Throwable's form: the name, then ": " and the cause's
		// toString().
		assertEquals(NAME + ": java.io.IOException: refused", fromCause.toString());

		assertFalse(new CoatCheckException((List<ErrorInfo>) null).hasErrors());
	}

	@Test
	public void appendedErrorsShowInSummaryWithoutNullFields() {
		CoatCheckException e = new CoatCheckException();
		// Appending null is ignored.
		e.appendErrorInfo(null);
		assertFalse(e.hasErrors());

		e.appendErrorInfo(new ErrorInfo("7", "lost ticket", ErrorInfo.LEVEL_WARNING, "desk"));
		ErrorInfo bare = new ErrorInfo(null, "no code", null);
		e.appendErrorInfo(bare);
		// Null fields are left out of an Info: block, and blocks are joined with no separator.
		assertEquals(NAME + "-Info:[code=7][desc=lost ticket][source=desk][severity=W]Info:[desc=no code]",
				e.toString());
		// ErrorInfo's own toString() prints null fields as "null", and Sequence defaults to 0.
		assertEquals("Error Info: Severity = null, Error Source = null, Error Code = null, Sequence = 0,"
				+ " Section = null, Description = no code", bare.toString());
	}
}
