/*
 * Holds the join kind whose name QuerySQL writes into join clauses.
 */
package common;

public class BaseClass {
    public enum JOINTYPE {
        inner
    }
}
