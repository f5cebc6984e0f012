// Stand-in for the host platform (kd.bos): a transaction. No database stands behind it here, so
// there is nothing to commit or to roll back.
package kd.bos.db.tx;

public class TXHandle implements AutoCloseable {

    public void markRollback() {
    }

    @Override
    public void close() {
    }
}
