/*
 * Request body of the ACG token request (EngineeringService.getACGToken). No caller fills it yet,
 * so it is sent as an empty JSON object.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestACGToken {
}
