// Stand-in for the host platform (kd.bos): the context that data sets are made in. Nothing here
// reads its name, so it keeps none.
package kd.bos.algo;

public class Algo {

    private Algo() {
    }

    public static Algo create(String name) {
        return new Algo();
    }
}
