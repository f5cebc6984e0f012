// Stand-in for the host platform (kd.bos): starts transactions.
package kd.bos.db.tx;

public class TX {

    public static TXHandle requiresNew() {
        return new TXHandle();
    }
}
