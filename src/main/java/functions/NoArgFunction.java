/*
 * Function type that takes no arguments and returns an Object.
 */
package functions;

import functiontypes.LambdaFunction;

public interface NoArgFunction extends LambdaFunction {
  Object invoke();
}
