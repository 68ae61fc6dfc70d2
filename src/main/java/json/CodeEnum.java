/*
 * JsonEncoder writes enums that implement this as getCode() rather than name().
 */
package json;

public interface CodeEnum {
    int getCode();
}
