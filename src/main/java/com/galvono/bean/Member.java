/*
 * Serializable holder of two Double amounts, available predeposit and commissions, with an empty
 * constructor and one that sets both.
 */
package com.galvono.bean;

import java.io.Serializable;

public class Member implements Serializable {
    /**
     * Builds the text by string concatenation, so a null amount appears as the word null.
     */
    @Override
    public String toString() {
        return "Member{" +
                "available_predeposit=" + available_predeposit +
                ", mycommissions=" + mycommissions +
                '}';
    }

    /**
     * available_predeposit : 0.00
     * mycommissions : 0.00
     */

    private Double available_predeposit;
    /**
     * Boxed Double, so unset amounts are null. Binary doubles also cannot hold most decimal
     * fractions exactly; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private Double mycommissions;

    public Double getAvailable_predeposit() {
        return available_predeposit;
    }

    public void setAvailable_predeposit(Double available_predeposit) {
        this.available_predeposit = available_predeposit;
    }

    public Double getMycommissions() {
        return mycommissions;
    }

    public void setMycommissions(Double mycommissions) {
        this.mycommissions = mycommissions;
    }

    public Member() {
    }

    public Member(Double available_predeposit, Double mycommissions) {
        this.available_predeposit = available_predeposit;
        this.mycommissions = mycommissions;
    }
}
