// Stand-in for the outside account SDK's platform error type "d", named only by
// ITTAccountErrorHandleService's signatures; no members are used in this app.
package com.bytedance.sdk.account.platform.base;

public class d {
}
