// Stands in for the kind of token a token result carries.
package auth;

public interface AuthType {
}
