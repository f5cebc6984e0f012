// Stand-in for the host platform (kd.bos): a transaction. No database stands behind it here, so
// closing it has nothing to commit or to undo; it only records a rollback request.
package kd.bos.db.tx;

public class TXHandle implements AutoCloseable {

    private boolean rollback;

    public void markRollback() {
        rollback = true;
    }

    @Override
    public void close() {
    }
}
