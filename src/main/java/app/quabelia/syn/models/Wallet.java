/*
 * Plain holder of a wallet's address and its balance; the balance is kept as a float.
 */
package app.quabelia.syn.models;

public class Wallet {
    private String address;
    private float balance;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }
}
