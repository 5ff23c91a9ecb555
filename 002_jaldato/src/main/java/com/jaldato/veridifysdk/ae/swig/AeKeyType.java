/*
 * Maps the two key types to int values read from the native library at class initialisation, and
 * converts such ints back to constants.
 */
package com.jaldato.veridifysdk.ae.swig;

public enum AeKeyType {
  TAG(AELibJNI.TAG_get()),
  READER(AELibJNI.READER_get());
  
  public final int swigValue() {
    return swigValue;
  }
  
  public static AeKeyType swigToEnum(int swigValue) {
    AeKeyType[] swigValues = AeKeyType.class.getEnumConstants();
    // Fast path: if the native values were 0 and 1, swigToEnum(1) would find READER at index 1
    // directly. Otherwise the loop scans every constant, and a value that matches none throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AeKeyType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AeKeyType.class + " with value " + swigValue);
  }
  
  @SuppressWarnings("unused")
  private AeKeyType() {
    this.swigValue = SwigNext.next++;
  }
  
  @SuppressWarnings("unused")
  private AeKeyType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  @SuppressWarnings("unused")
  private AeKeyType(AeKeyType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  private static class SwigNext {
    private static int next = 0;
  }
}
