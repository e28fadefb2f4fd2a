/*
 * Holds a contact name and telephone number in a mutable bean; toString joins two decoded literal
 * fragments with both values, closing quotes and a final brace.
 */
package com.syvetor.business.bean;

import com.syvetor.vipgift.StringDecoder;

public class PhoneDto {
    private String name;

    private String telPhone;

    public String getName() { return this.name; }

    public void setName(String name) { this.name = name; }

    public String getTelPhone() { return this.telPhone; }

    public void setTelPhone(String telPhone) { this.telPhone = telPhone; }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.name + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.telPhone + '\'' + '}';
    }
}
