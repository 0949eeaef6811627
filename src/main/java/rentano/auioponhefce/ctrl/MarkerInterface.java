/*
 * Empty interface: it declares no methods and serves only as a type.
 */
package rentano.auioponhefce.ctrl;

public interface MarkerInterface {

}
