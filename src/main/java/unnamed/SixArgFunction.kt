package unnamed

/**
 * P1 to P5 are inputs and R is the result. No members are declared beyond those of Function.
 */
public interface SixArgFunction<in P1, in P2, in P3, in P4, in P5, out R> : Function<R>
