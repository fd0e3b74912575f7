// Stand-in for the outside account SDK's error result type "b" (call package), named only by
// ITTAccountErrorHandleService's signatures; no members are used in this app.
package com.bytedance.sdk.account.api.call;

public class b {
}
