/*
 * Reply listing the companies a new client may register with, a default company, an error and the
 * request that produced it. All four fields start as the EMPTY instances of their types. They are
 * written to the custom stream in the order list, default, error, request, and read back in that
 * same order. changeRequest replaces the stored request with what request.change() returns.
 * setRequest goes through checkIfNull, while the other setters accept null. setReadOnly freezes
 * each non-null nested object, the list included, once the superclass call returns true.
 */
package com.fenvetro.dxmobile.markets.api.company;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import java.io.IOException;
import java.util.Objects;

/**
 * The companies a new client can register with and the one proposed, or the error.
 */
public class SignUpCompanyResponse extends UpdateResponse {
    public static final SignUpCompanyResponse EMPTY = new SignUpCompanyResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts as the shared ListTO.EMPTY, which freezing this class's EMPTY instance also reaches.
     */
    private ListTO<CompanyTO> companyList = ListTO.EMPTY;
    private CompanyTO defaultCompany = CompanyTO.EMPTY;
    private ErrorTO error = ErrorTO.EMPTY;
    private SignUpCompanyRequest request = SignUpCompanyRequest.EMPTY;

    public ListTO<CompanyTO> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(ListTO<CompanyTO> companyList) {
        checkReadOnly();
        this.companyList = companyList;
    }

    public CompanyTO getDefaultCompany() {
        return defaultCompany;
    }

    public void setDefaultCompany(CompanyTO defaultCompany) {
        checkReadOnly();
        this.defaultCompany = defaultCompany;
    }

    public ErrorTO getError() {
        return error;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        this.error = error;
    }

    @Override
    public ChangeRequest changeRequest() {
        // Stores whatever request.change() returns and returns it, so getRequest and
        // getChangeRequest then see the new object. The cast fails if change() yields anything
        // other than a SignUpCompanyRequest.
        request = (SignUpCompanyRequest) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public SignUpCompanyRequest getRequest() {
        return request;
    }

    public void setRequest(SignUpCompanyRequest request) {
        checkReadOnly();
        checkIfNull(request);
        this.request = request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        SignUpCompanyResponse clone = new SignUpCompanyResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(SignUpCompanyResponse to) {
        super.copySelf(to);
        // References are copied, so the clone shares the list and nested objects with the
        // original. Calling setReadOnly on either one freezes those shared objects for both.
        to.companyList = companyList;
        to.defaultCompany = defaultCompany;
        to.error = error;
        to.request = request;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Every nested field is null-checked because setCompanyList, setDefaultCompany and
        // setError store null as given.
        if (companyList != null) {
            companyList.setReadOnly();
        }
        if (defaultCompany != null) {
            defaultCompany.setReadOnly();
        }
        if (error != null) {
            error.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        SignUpCompanyResponse other = (SignUpCompanyResponse) obj;
        return Objects.equals(companyList, other.companyList)
                && Objects.equals(defaultCompany, other.defaultCompany)
                && Objects.equals(error, other.error)
                && Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), companyList, defaultCompany, error, request);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // This cast is unchecked: because of erasure only the ListTO type is verified here, and
        // the element types are not checked at this point.
        companyList = (ListTO<CompanyTO>) in.readCustomSerializable();
        defaultCompany = (CompanyTO) in.readCustomSerializable();
        error = (ErrorTO) in.readCustomSerializable();
        request = (SignUpCompanyRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(companyList);
        out.writeCustomSerializable(defaultCompany);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(request);
    }
}
