// Stand-in for the host platform (kd.bos): the argument handed to a distributed-transaction service.
package kd.bos.kdtx.common;

public interface Param {
}
