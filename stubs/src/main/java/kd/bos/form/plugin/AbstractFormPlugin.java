// Stand-in for the host platform (kd.bos): the type only.
package kd.bos.form.plugin;

public abstract class AbstractFormPlugin {
}
