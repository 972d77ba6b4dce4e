/*
 * Function type taking a single Object argument and returning an Object.
 */
package functions;

import functiontypes.LambdaFunction;

public interface OneArgFunction extends LambdaFunction {
  Object invoke(Object arg1);
}
