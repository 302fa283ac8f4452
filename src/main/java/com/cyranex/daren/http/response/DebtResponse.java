package com.cyranex.daren.http.response;

/**
 * Result of the debt query; no field is read.
 */
public class DebtResponse {
}
