// Stand-in for the host platform (kd.bos): the named context that data sets are made in.
package kd.bos.algo;

public class Algo {

    private final String name;

    private Algo(String name) {
        this.name = name;
    }

    public static Algo create(String name) {
        return new Algo(name);
    }
}
