/*
 * Request type that declares no fields.
 */
package com.ytoxl.module.suixingou.core.req.jsonobject;

public class RedEnvelopesReqJo {
}
