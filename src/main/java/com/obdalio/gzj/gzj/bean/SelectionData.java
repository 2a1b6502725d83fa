/*
 * Response holder for a selection request: a flat hot list plus a SelectionList whose 26
 * letter-named fields each hold their own list of SelectionBase entries. Both levels have only
 * bare getters and setters, so the structure is filled from outside and read back the same way. No
 * field is initialised, so any list the input lacks is null rather than empty, and callers must
 * check each one before iterating. Nothing here stops the same entry from appearing both in hot
 * and in a letter list.
 */
package com.obdalio.gzj.gzj.bean;

import java.util.List;

/**
 * 赛事选择返回数据
 * */
public class SelectionData {
    private List<SelectionBase> hot; //热门赛事
    /**
     * Stays null until setList is called, so calling getList().getA() before then throws
     * NullPointerException.
     */
    private SelectionList list;

    /**
     * Declared static, so it can be built without an enclosing SelectionData and attached later
     * through setList. It offers no way to walk its 26 lists together; reading all of them means
     * calling each getter in turn, A through Z.
     */
    public static class SelectionList{
        /**
         * There is one field per uppercase letter, 26 in all, and no field for any other key; each
         * stays null until its own setter runs.
         */
        private List<SelectionBase> A;
        private List<SelectionBase> B;
        private List<SelectionBase> C;
        private List<SelectionBase> D;
        private List<SelectionBase> E;
        private List<SelectionBase> F;
        private List<SelectionBase> G;
        private List<SelectionBase> H;
        private List<SelectionBase> I;
        private List<SelectionBase> J;
        private List<SelectionBase> K;
        private List<SelectionBase> L;
        private List<SelectionBase> M;
        private List<SelectionBase> N;
        private List<SelectionBase> O;
        private List<SelectionBase> P;
        private List<SelectionBase> Q;
        private List<SelectionBase> R;
        private List<SelectionBase> S;
        private List<SelectionBase> T;
        private List<SelectionBase> U;
        private List<SelectionBase> V;
        private List<SelectionBase> W;
        private List<SelectionBase> X;
        private List<SelectionBase> Y;
        private List<SelectionBase> Z;

        /**
         * Returns the stored list itself, not a copy, so adding to the result changes what later
         * getA calls see.
         */
        public List<SelectionBase> getA() {
            return A;
        }

        /**
         * Keeps the caller's list reference as is, including null; every other letter setter below
         * works the same way.
         */
        public void setA(List<SelectionBase> A) {
            this.A = A;
        }

        public List<SelectionBase> getB() {
            return B;
        }

        public void setB(List<SelectionBase> B) {
            this.B = B;
        }

        public List<SelectionBase> getC() {
            return C;
        }

        public void setC(List<SelectionBase> C) {
            this.C = C;
        }

        public List<SelectionBase> getD() {
            return D;
        }

        public void setD(List<SelectionBase> D) {
            this.D = D;
        }

        public List<SelectionBase> getE() {
            return E;
        }

        public void setE(List<SelectionBase> E) {
            this.E = E;
        }

        public List<SelectionBase> getF() {
            return F;
        }

        public void setF(List<SelectionBase> F) {
            this.F = F;
        }

        public List<SelectionBase> getG() {
            return G;
        }

        public void setG(List<SelectionBase> G) {
            this.G = G;
        }

        public List<SelectionBase> getH() {
            return H;
        }

        public void setH(List<SelectionBase> H) {
            this.H = H;
        }

        public List<SelectionBase> getI() {
            return I;
        }

        public void setI(List<SelectionBase> I) {
            this.I = I;
        }

        public List<SelectionBase> getJ() {
            return J;
        }

        public void setJ(List<SelectionBase> J) {
            this.J = J;
        }

        public List<SelectionBase> getK() {
            return K;
        }

        public void setK(List<SelectionBase> K) {
            this.K = K;
        }

        public List<SelectionBase> getL() {
            return L;
        }

        public void setL(List<SelectionBase> L) {
            this.L = L;
        }

        public List<SelectionBase> getM() {
            return M;
        }

        public void setM(List<SelectionBase> M) {
            this.M = M;
        }

        public List<SelectionBase> getN() {
            return N;
        }

        public void setN(List<SelectionBase> N) {
            this.N = N;
        }

        public List<SelectionBase> getO() {
            return O;
        }

        public void setO(List<SelectionBase> O) {
            this.O = O;
        }

        public List<SelectionBase> getP() {
            return P;
        }

        public void setP(List<SelectionBase> P) {
            this.P = P;
        }

        public List<SelectionBase> getQ() {
            return Q;
        }

        public void setQ(List<SelectionBase> Q) {
            this.Q = Q;
        }

        public List<SelectionBase> getR() {
            return R;
        }

        public void setR(List<SelectionBase> R) {
            this.R = R;
        }

        public List<SelectionBase> getS() {
            return S;
        }

        public void setS(List<SelectionBase> S) {
            this.S = S;
        }

        public List<SelectionBase> getT() {
            return T;
        }

        public void setT(List<SelectionBase> T) {
            this.T = T;
        }

        public List<SelectionBase> getU() {
            return U;
        }

        public void setU(List<SelectionBase> U) {
            this.U = U;
        }

        public List<SelectionBase> getV() {
            return V;
        }

        public void setV(List<SelectionBase> V) {
            this.V = V;
        }

        public List<SelectionBase> getW() {
            return W;
        }

        public void setW(List<SelectionBase> W) {
            this.W = W;
        }

        public List<SelectionBase> getX() {
            return X;
        }

        public void setX(List<SelectionBase> X) {
            this.X = X;
        }

        public List<SelectionBase> getY() {
            return Y;
        }

        public void setY(List<SelectionBase> Y) {
            this.Y = Y;
        }

        public List<SelectionBase> getZ() {
            return Z;
        }

        /**
         * Last of the letter setters; any added letter field needs its own getter and setter pair
         * alongside these.
         */
        public void setZ(List<SelectionBase> Z) {
            this.Z = Z;
        }
    }

    /**
     * Returns the stored hot list reference, or null if setHot was never called.
     */
    public List<SelectionBase> getHot() {
        return hot;
    }

    public void setHot(List<SelectionBase> hot) {
        this.hot = hot;
    }

    public SelectionList getList() {
        return list;
    }

    /**
     * Replaces the whole letter table at once; the previous SelectionList is dropped, not merged.
     */
    public void setList(SelectionList list) {
        this.list = list;
    }
}
