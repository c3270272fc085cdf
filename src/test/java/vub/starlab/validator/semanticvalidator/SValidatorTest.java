/*
 * Runs the sample in Main with System.out captured and checks the printed error. The other tests
 * build small graphs of Node objects linked by sub, equal and exclusion links, and call one
 * numbered SValidator check on each.
 */
package vub.starlab.validator.semanticvalidator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SValidatorTest {

	@Test
	public void mainSampleGivesOneError() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			Main.main(new String[0]);
		} finally {
			// Restoring in finally puts System.out back even if main throws.
			System.setOut(out);
		}
		String text = buffer.toString();
		assertTrue(text, text.contains("1 errors found"));
		assertTrue(text, text.contains("Error: An ExclusionLink(A,G) cause schema inconsistency"));
	}

	/**
	 * yFirst only swaps the order of X's two sub links. In both orders W sits below Z, which sits
	 * below X, and the exclusion joins X with W; both counts must be 1.
	 */
	private int exclusionErrors(boolean yFirst) {
		SValidator validator = new SValidator();
		Node x = new Node("X"), y = new Node("Y"), z = new Node("Z"), w = new Node("W");
		if (yFirst) {
			validator.addSubLink(x, y);
			validator.addSubLink(x, z);
		} else {
			validator.addSubLink(x, z);
			validator.addSubLink(x, y);
		}
		validator.addEqualLink(y, new Node("V"));
		validator.addSubLink(z, w);
		validator.addExclusionLink(x, w);
		validator.validate5();
		return validator.getErrors().size();
	}

	@Test
	public void exclusionWithASuperFoundWhateverTheLinkOrder() {
		assertEquals(1, exclusionErrors(true));
		assertEquals(1, exclusionErrors(false));
	}

	@Test
	public void aCycleOfEqualLinksReachedThroughASubLinkIsAWarning() {
		SValidator validator = new SValidator();
		Node s = new Node("S"), a = new Node("A"), b = new Node("B"), c = new Node("C");
		validator.addSubLink(s, a);
		validator.addEqualLink(a, b);
		validator.addEqualLink(b, c);
		validator.addEqualLink(c, a);
		// The equal links A-B, B-C and C-A form a cycle that is reached from S through a sub link.
		// validate3 reports no error for it and exactly one warning.
		validator.validate3();
		assertEquals("[]", validator.getErrors().toString());
		assertEquals(1, validator.getWarnings().size());
	}
}
