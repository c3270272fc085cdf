/*
 * Declares a class with no fields and an empty no-argument constructor.
 */
package vub.starlab.ORMGS;

public class Test {

	public Test() {}
}
