// Stands in for a token with its expiration time and kind.
package auth;

public final class TokenResult {
    public final String token;
    public final Long expirationTimestamp;
    public final AuthType type;

    public TokenResult(String token, Long expirationTimestamp, AuthType type) {
        this.token = token;
        this.expirationTimestamp = expirationTimestamp;
        this.type = type;
    }
}
