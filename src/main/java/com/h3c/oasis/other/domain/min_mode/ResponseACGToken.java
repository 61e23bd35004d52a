/*
 * Reply of the ACG token request: the token id that the device web link carries.
 */
package com.h3c.oasis.other.domain.min_mode;

public class ResponseACGToken {

    private String tokenId;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

}
