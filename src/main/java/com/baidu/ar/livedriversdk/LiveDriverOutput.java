/*
 * Base type that each output mirror fills from a native output.
 */
package com.baidu.ar.livedriversdk;

public abstract class LiveDriverOutput {

    abstract void setFromOutput(IOutput output, boolean lightWeight);
}
