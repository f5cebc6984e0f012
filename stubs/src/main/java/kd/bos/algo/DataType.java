// Stand-in for the host platform (kd.bos): the column types that the project names.
package kd.bos.algo;

public enum DataType {
    LongType, StringType, BigDecimalType, DateType, BooleanType
}
