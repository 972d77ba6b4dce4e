/*
 * Function type taking two Object arguments and returning an Object result.
 */
package functions;

import functiontypes.LambdaFunction;

public interface TwoArgFunction extends LambdaFunction {
  Object invoke(Object arg1, Object arg2);
}
