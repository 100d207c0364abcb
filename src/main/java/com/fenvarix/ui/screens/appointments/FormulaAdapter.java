/*
 * Fills a list-style adapter with a client's formulas. The constructor passes the list to the base
 * class and stores the context, which inflate needs. onCreateViewHolder builds a FormulaHolder
 * from formula_item, and onBindViewHolder writes the type, the formula text and one combined
 * details line.
 */
package com.fenvarix.ui.screens.appointments;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cybetor.base.BaseListAdapter;
import com.cybetor.base.BaseListHolder;
import com.cybetor.models.Formula;
import com.fenvarix.R;

import java.util.List;

/**
 * A client's stored formulas: type, formula text, date and the employee who wrote it.
 */
public class FormulaAdapter extends BaseListAdapter<Formula, FormulaAdapter.FormulaHolder> {

    public FormulaAdapter(Context context, List<Formula> formulas) {
        super(formulas);
        // The context must be set before any row is created, because inflate in onCreateViewHolder
        // depends on it.
        setContext(context);
    }

    @Override
    protected FormulaHolder onCreateViewHolder(int viewType) {
        return new FormulaHolder(inflate(R.layout.formula_item));
    }

    @Override
    protected void onBindViewHolder(FormulaHolder holder, int position, Formula item) {
        holder.type.setText(item.formulaType);
        holder.formula.setText(item.formula);
        // The employee follows the date after two spaces; for example, date D with employee E
        // gives "D  E", and a null employee leaves only the date.
        holder.details.setText(item.date + (item.employee == null ? "" : "  " + item.employee));
    }

    static class FormulaHolder extends BaseListHolder {
        final TextView type, formula, details;

        FormulaHolder(View view) {
            super(view);
            type = bindText(R.id.text_formula_type);
            formula = bindText(R.id.text_formula);
            details = bindText(R.id.text_formula_details);
        }
    }
}
