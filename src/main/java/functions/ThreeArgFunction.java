/*
 * Function type taking three Object arguments and returning an Object result.
 */
package functions;

import functiontypes.LambdaFunction;

public interface ThreeArgFunction extends LambdaFunction {
  Object invoke(Object arg1, Object arg2, Object arg3);
}
