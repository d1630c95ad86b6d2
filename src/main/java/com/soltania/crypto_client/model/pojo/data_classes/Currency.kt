/*
 * A currency's id paired with its full name.
 */
package com.soltania.crypto_client.model.pojo.data_classes

class Currency(var id: String, var fullName: String)
