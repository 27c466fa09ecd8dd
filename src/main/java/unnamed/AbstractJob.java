/*
 * Abstract class combining base i with interface gq, adding no members.
 */
package unnamed;

public abstract class AbstractJob extends i implements gq
{
}
