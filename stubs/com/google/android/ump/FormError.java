// Stand-in for Google's User Messaging Platform (ad consent), which no registry serves: here no
// consent form is ever required, and every request is answered at once.
package com.google.android.ump;

public class FormError {
}
