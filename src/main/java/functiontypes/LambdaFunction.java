/*
 * An empty marker interface; implementers supply no methods.
 */
package functiontypes;

public interface LambdaFunction {
}
