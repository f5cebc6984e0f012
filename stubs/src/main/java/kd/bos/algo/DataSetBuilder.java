// Stand-in for the host platform (kd.bos): the type only.
package kd.bos.algo;

public interface DataSetBuilder {
}
