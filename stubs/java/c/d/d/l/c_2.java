// Stand-in for Firebase Auth's credential (AuthCredential): a provider id and the account it names.
package c.d.d.l;

public abstract class c_2 {
    public abstract String e1();

    /** The account the credential names within its provider (email, or the provider's token). */
    public abstract String key();
}
