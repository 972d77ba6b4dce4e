/*
 * Function type taking four Object arguments and returning an Object.
 */
package functions;

import functiontypes.LambdaFunction;

public interface FourArgFunction extends LambdaFunction {
  Object invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
