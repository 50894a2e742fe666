package main;

public class Func {
	/** a modulo b, from 0 to b-1 for b > 0 */
	public static int mod(int a, int b) {
		return Math.floorMod(a, b);
	}

	/** a / b to one decimal, 0 when b is 0 (e.g. points per game) */
	public static double div(int a, int b) {
		if (b == 0)
			return 0;
		return Math.round(a * 10.0 / b) / 10.0;
	}

	/** a new array with the elements of a, then those of b */
	public static Object[] join(Object[] a, Object[] b) {
		Object[] c = new Object[a.length + b.length];
		System.arraycopy(a, 0, c, 0, a.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}
}
