package com.ytoxl.module.suixingou.core.req.jsonobject;

/** Parse target of the delete-address reply. */
public class AddressUpdateReqJo {
}
