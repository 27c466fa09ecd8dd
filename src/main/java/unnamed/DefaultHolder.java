/*
 * Holds one shared DefaultValue as an interface constant, which is implicitly static and final.
 */
package unnamed;

public interface DefaultHolder
{
    DefaultValue defaultInstance = new DefaultValue();
}
