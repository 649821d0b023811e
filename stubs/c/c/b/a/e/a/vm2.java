package c.c.b.a.e.a;

import android.os.RemoteException;

/**
 * Stand-in for the Google Mobile Ads SDK's settings manager interface (shrunk name).
 */
public interface vm2 {

    void K3(fo2.a_2 listener) throws RemoteException;

    void X0(fb adapterCreator) throws RemoteException;

    void N0() throws RemoteException;

    void C7(String adUnitId, c.c.b.a.c.b_2<?> initCallback) throws RemoteException;

    void A1(f_2 requestConfiguration) throws RemoteException;
}
