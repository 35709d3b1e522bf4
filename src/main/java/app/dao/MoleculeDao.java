package app.dao;

import app.rx.u_2;

import com.rentavik.idi.model.molecule.MoleculeResponse;

import java.util.List;

public interface MoleculeDao {

    List<Long> insertMoleculeList(List<MoleculeResponse> items);

    u_2<List<MoleculeResponse>> fetchMolecules(String title, int offset);

    u_2<String> fetchMoleculeTitle(String id);
}
